/*
 * Picks a DnsLabel subclass for a label string: UnderscoreLabel first, then
 * LeadingOrTrailingHyphenLabel, and otherwise OtherNonLdhLabel.
 */
package unnamed;

import org.minidns.dnslabel.DnsLabel;

public abstract class DnsLabelFactory extends DnsLabel {
    public DnsLabelFactory(String s) {
        super(s);
    }

    public static DnsLabel create(String string) {
        // The order decides the result: a string that passes both checks becomes an
        // UnderscoreLabel.
        if (UnderscoreLabel.isUnderscoreLabel(string)) {
            return new UnderscoreLabel(string);
        } else if (LeadingOrTrailingHyphenLabel.isLeadingOrTrailingHyphenLabel(string)) {
            return new LeadingOrTrailingHyphenLabel(string);
        } else {
            return new OtherNonLdhLabel(string);
        }
    }
}
