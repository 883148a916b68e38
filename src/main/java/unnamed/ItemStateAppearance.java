/*
 * Value object holding two optional colors, for a tab item's icon and title font, with equality,
 * hashing and text derived from both; either may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ItemStateAppearance {
    public final Integer tabBarItemIconColor;
    public final Integer tabBarItemTitleFontColor;

    public ItemStateAppearance(Integer num, Integer num2) {
        this.tabBarItemIconColor = num;
        this.tabBarItemTitleFontColor = num2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemStateAppearance)) {
            return false;
        }
        ItemStateAppearance itemStateAppearance = (ItemStateAppearance) obj;
        // Fields are compared in declaration order through Intrinsics.areEqual, and the first
        // mismatch ends the check.
        if (!Intrinsics.areEqual(this.tabBarItemIconColor, itemStateAppearance.tabBarItemIconColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tabBarItemTitleFontColor, itemStateAppearance.tabBarItemTitleFontColor)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Integer num = this.tabBarItemIconColor;
        // A null color hashes to 0 and the icon color is weighted by 31; an Integer hashes to its
        // value, so colors 5 and 7 give 5*31+7 = 162.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Integer num2 = this.tabBarItemTitleFontColor;
        return hashCode + (num2 != null ? num2.hashCode() : 0);
    }

    public final String toString() {
        return "ItemStateAppearance(tabBarItemIconColor=" + this.tabBarItemIconColor + ", tabBarItemTitleFontColor=" + this.tabBarItemTitleFontColor + ")";
    }
}
