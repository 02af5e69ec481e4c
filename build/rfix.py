"""Keeps the first commit's R$drawable (com.lorbedor.imsdk) and R$string (com.blankj.utilcode):
  public  RES_DIR  writes RES_DIR/values/public.xml pinning their ids, so aapt's table gives
                   each of those resources the number the first commit holds;
  strip   R_DIR    drops the same nested classes from aapt's R.java of those packages, so one copy
                   of each class is built."""
import re, sys, os
FILES = [('com/lorbedor/imsdk', 'drawable'), ('com/blankj/utilcode', 'string')]
mode, out = sys.argv[1], sys.argv[2]
if mode == 'public':
    rows = []
    for pkg, typ in FILES:
        src = open('src/main/java/%s/R$%s.java' % (pkg, typ)).read()
        for name, val in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', src):
            rows.append('    <public type="%s" name="%s" id="0x%08x"/>' % (typ, name, int(val, 0)))
    os.makedirs(out + '/values', exist_ok=True)
    open(out + '/values/public.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                                               + '\n'.join(rows) + '\n</resources>\n')
else:
    for pkg, typ in FILES:
        path = '%s/%s/R.java' % (out, pkg)
        text = open(path).read()
        text = re.sub(r'\n    public static final class %s \{.*?\n    \}\n' % typ, '\n', text, flags=re.S)
        open(path, 'w').write(text)
