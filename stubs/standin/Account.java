/*
 * Part of the stand-in game server (see StandInServer): one player's account and what it owns.
 */
package standin;

final class Account {
    final int id;
    final String name;
    String password;
    int level = 1;
    int experience;
    int gold = 5000;
    int dina = 20;
    int avatar;
    Session online;

    Account(int id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }
}
