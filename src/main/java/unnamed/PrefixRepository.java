/*
 * Holds one fixed table of calling codes with three localized names per row. getPrefixes turns
 * every row into a Prefix carrying the numeric code, the name chosen for the requested region type
 * and the English name, then sorts the list numerically by code.
 */
package unnamed;

import com.lorbedor.login.bean.Prefix;

import java.util.ArrayList;
import java.util.List;

/**
 * The calling codes the login screen offers, named for the region type of the app's language:
 * 1 simplified Chinese, 2 traditional Chinese, anything else English. Sorted by code.
 */
public final class PrefixRepository {

    // code, English, simplified Chinese, traditional Chinese
    private static final String[][] CODES = {
            {"1", "United States / Canada", "美国/加拿大", "美國/加拿大"},
            {"7", "Russia", "俄罗斯", "俄羅斯"},
            {"20", "Egypt", "埃及", "埃及"},
            {"27", "South Africa", "南非", "南非"},
            {"30", "Greece", "希腊", "希臘"},
            {"31", "Netherlands", "荷兰", "荷蘭"},
            {"32", "Belgium", "比利时", "比利時"},
            {"33", "France", "法国", "法國"},
            {"34", "Spain", "西班牙", "西班牙"},
            {"39", "Italy", "意大利", "義大利"},
            {"41", "Switzerland", "瑞士", "瑞士"},
            {"44", "United Kingdom", "英国", "英國"},
            {"46", "Sweden", "瑞典", "瑞典"},
            {"49", "Germany", "德国", "德國"},
            {"52", "Mexico", "墨西哥", "墨西哥"},
            {"55", "Brazil", "巴西", "巴西"},
            {"60", "Malaysia", "马来西亚", "馬來西亞"},
            {"61", "Australia", "澳大利亚", "澳洲"},
            {"62", "Indonesia", "印度尼西亚", "印尼"},
            {"63", "Philippines", "菲律宾", "菲律賓"},
            {"64", "New Zealand", "新西兰", "紐西蘭"},
            {"65", "Singapore", "新加坡", "新加坡"},
            {"66", "Thailand", "泰国", "泰國"},
            {"81", "Japan", "日本", "日本"},
            {"82", "South Korea", "韩国", "韓國"},
            {"84", "Vietnam", "越南", "越南"},
            {"86", "China", "中国", "中國"},
            {"90", "Turkey", "土耳其", "土耳其"},
            {"91", "India", "印度", "印度"},
            {"92", "Pakistan", "巴基斯坦", "巴基斯坦"},
            {"95", "Myanmar", "缅甸", "緬甸"},
            {"234", "Nigeria", "尼日利亚", "奈及利亞"},
            {"852", "Hong Kong", "中国香港", "中國香港"},
            {"853", "Macao", "中国澳门", "中國澳門"},
            {"855", "Cambodia", "柬埔寨", "柬埔寨"},
            {"856", "Laos", "老挝", "寮國"},
            {"880", "Bangladesh", "孟加拉国", "孟加拉"},
            {"886", "Taiwan", "中国台湾", "中國台灣"},
            {"971", "United Arab Emirates", "阿联酋", "阿聯酋"},
            {"966", "Saudi Arabia", "沙特阿拉伯", "沙烏地阿拉伯"},
    };

    private PrefixRepository() {
    }

    /**
     * Builds a new list on every call, so a caller may change it without affecting others.
     */
    public static List<Prefix> getPrefixes(int regionType) {
        List<Prefix> list = new ArrayList<>();
        for (String[] row : CODES) {
            // Column 2 holds simplified Chinese, column 3 traditional Chinese, and column 1
            // English. Any regionType other than 1 or 2, such as 0, gets English.
            String name = regionType == 1 ? row[2] : regionType == 2 ? row[3] : row[1];
            // The English name is always passed as the third argument, whatever language was
            // picked for the display name.
            list.add(new Prefix(Integer.parseInt(row[0]), name, row[1]));
        }
        // The sort is numeric, not by string: 234 lands after 95, where a string sort would put it
        // before 27. It also puts 966 ahead of 971, which the table lists the other way round.
        list.sort((a, b) -> Integer.compare(a.getPrefix(), b.getPrefix()));
        return list;
    }
}
