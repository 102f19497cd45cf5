/*
 * Part of the stand-in game server (see StandInServer): what the shop sells, by item code, written
 * field by field as the client's GameDataStore stores each list.
 */
package standin;

import java.io.DataOutputStream;
import java.io.IOException;

final class Catalog {
    /** One entry: code, id, name, Gold and Dina price, level, and a few numbers of its own. */
    static final class Item {
        final int code;
        final int id;
        final String name;
        final int gold;
        final int dina;
        final int level;
        /** seed: grow seconds, harvest gold, experience; pot: upgrade chance; tool: use (0 food, 1 pest, 2 upgrade). */
        final int[] numbers;

        Item(int code, int id, String name, int gold, int dina, int level, int[] numbers) {
            this.code = code;
            this.id = id;
            this.name = name;
            this.gold = gold;
            this.dina = dina;
            this.level = level;
            this.numbers = numbers;
        }
    }

    static final int[] CODES = {0, 1, 2, 3, 4, 5, 7, 8};
    static final String[] LIST_NAMES = {"Hạt giống", "Chậu", "Chim", "Trang trí", "Dụng cụ", "Phân bón", "", "Avatar", "Khác"};
    static final int VERSION = 3;
    static final Item[] ITEMS = {
        new Item(0, 1, "Hoa hồng", 100, 0, 1, new int[] {60, 180, 10}),
        new Item(0, 2, "Hoa cúc", 60, 0, 1, new int[] {30, 90, 5}),
        new Item(0, 3, "Hoa lan", 500, 2, 3, new int[] {300, 1200, 40}),
        new Item(1, 1, "Chậu đất", 200, 0, 1, new int[] {50}),
        new Item(1, 2, "Chậu sứ", 800, 5, 2, new int[] {30}),
        new Item(2, 1, "Chim sẻ", 300, 0, 1, new int[] {1}),
        new Item(2, 2, "Chim vàng anh", 0, 10, 2, new int[] {1}),
        new Item(3, 1, "Xích đu", 400, 0, 1, new int[0]),
        new Item(3, 2, "Đèn lồng", 250, 0, 1, new int[0]),
        new Item(3, -99, "Chìa khóa", 2000, 0, 1, new int[0]),
        new Item(4, 1, "Sâu", 20, 0, 1, new int[] {0}),
        new Item(4, 2, "Thuốc trừ sâu", 30, 0, 1, new int[] {1}),
        new Item(4, 3, "Bùa nâng cấp", 0, 3, 1, new int[] {2}),
        new Item(5, 1, "Phân bón thường", 50, 0, 1, new int[] {10}),
        new Item(5, 2, "Phân bón siêu", 0, 2, 2, new int[] {30}),
        new Item(7, 1, "Cô gái", 0, 5, 1, new int[0]),
        new Item(7, 2, "Chàng trai", 0, 5, 1, new int[0]),
        new Item(8, 1, "Ngọc mây", 0, 15, 1, new int[0]),
    };

    static Item find(int code, int id) {
        for (Item item : ITEMS) {
            if (item.code == code && item.id == id) {
                return item;
            }
        }
        return null;
    }

    static int number(Item item, int index) {
        return index < item.numbers.length ? item.numbers[index] : 0;
    }

    /** The list of one code, in the layout of GameDataStore's set method for it. */
    static void write(int code, DataOutputStream out) throws IOException {
        int count = 0;
        for (Item item : ITEMS) {
            count += item.code == code ? 1 : 0;
        }
        out.writeShort(count);
        for (Item item : ITEMS) {
            if (item.code != code) {
                continue;
            }
            out.writeByte(code);
            if (code == 0 || code == 1) {
                out.writeShort(item.id);
            } else {
                out.writeByte(item.id);
            }
            out.writeUTF(item.name);
            String about = item.name + (item.level > 1 ? ", từ cấp " + item.level : "");
            switch (code) {
            case 0:
                out.writeShort(item.gold / 2);
                prices(item, out);
                out.writeShort(number(item, 0));
                out.writeShort(number(item, 2));
                out.writeInt(number(item, 1));
                out.writeShort(item.level);
                out.writeShort(0);
                out.writeShort(0);
                out.writeBoolean(true);
                out.writeUTF("Ra hoa sau " + number(item, 0) + " giây, thu " + number(item, 1) + " Gold");
                out.writeUTF("");
                break;
            case 1:
                prices(item, out);
                out.writeByte(0);
                out.writeShort(number(item, 0));
                out.writeShort(0);
                out.writeInt(0);
                out.writeShort(0);
                out.writeShort(item.level);
                out.writeShort(0);
                out.writeShort(0);
                out.writeShort(0);
                out.writeBoolean(true);
                out.writeUTF(about);
                break;
            case 2:
                prices(item, out);
                out.writeShort(item.gold / 2);
                out.writeShort(item.level);
                out.writeByte(number(item, 0));
                out.writeShort(0);
                out.writeByte(0);
                out.writeBoolean(true);
                out.writeByte(0);
                out.writeUTF(about);
                break;
            case 3:
                prices(item, out);
                out.writeShort(item.level);
                out.writeBoolean(true);
                out.writeUTF(item.name);
                out.writeUTF(item.id == -99 ? "Dùng để mở tầng mây" : about);
                break;
            case 4:
            case 5:
                if (code == 5) {
                    out.writeByte(number(item, 0));
                }
                prices(item, out);
                out.writeShort(item.level);
                out.writeBoolean(true);
                out.writeUTF(about);
                break;
            case 7:
                prices(item, out);
                out.writeBoolean(true);
                out.writeShort(0);
                out.writeUTF(about);
                break;
            default:
                prices(item, out);
                out.writeUTF(about);
                break;
            }
        }
    }

    private static void prices(Item item, DataOutputStream out) throws IOException {
        out.writeInt(item.gold);
        out.writeInt(item.dina);
    }
}
