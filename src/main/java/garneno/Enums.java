package garneno;

/**
 * Armour items by type id. Items 298-317 are the helmet, chestplate, leggings and boots of
 * leather, chain mail, iron, diamond and gold.
 */
public class Enums {

    private static final int[] ARMOR_POINTS = {1, 3, 2, 1, 2, 5, 4, 1, 2, 6, 5, 2, 3, 8, 6, 3, 2, 5, 3, 1};

    /**
     * Returns the armour points of the armour item with that id, and 0 for any other id.
     */
    public static int armorPoints(int typeId) {
        if (typeId < 298 || typeId > 317) {
            return 0;
        }
        return ARMOR_POINTS[typeId - 298];
    }
}
