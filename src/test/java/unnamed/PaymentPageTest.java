/*
 * Makes a Dina purchase beyond the new account's balance directly through GameController. It waits
 * for the data store to receive a payment URL, then checks that the Dina stays at 20 both on the
 * client and on the server's account.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import main.SkyGardenMidlet;

/** A Dina purchase the player cannot pay opens the top-up page; the billing adds nothing. */
public class PaymentPageTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    @Test
    public void dinaPurchaseBeyondTheBalanceOpensThePaymentPage() throws Exception {
        Program.freshGarden();
        GameController.getInstance().buy(8, 1, 2, 1);
        // waitFor gives up silently after about five seconds. If no URL arrives, the equality
        // check that follows fails instead.
        Program.waitFor(new Program.Condition() {
            public boolean holds() {
                return GameDataStore.getInstance().paymentUrl != null;
            }
        });
        assertEquals("http://127.0.0.1/program/napdina", GameDataStore.getInstance().paymentUrl);
        assertEquals(20, SkyGardenMidlet.player.dina);
        assertEquals(20, Program.server.accounts.get(SkyGardenMidlet.player.name).dina);
    }
}
