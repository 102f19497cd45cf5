/*
 * Checks that keys typed on the login screen land in the account field once it is emptied, using
 * the MIDlet that Program.start launches once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import main.GameCanvas;

public class LoginScreenTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    @Test
    public void typedKeysShowInTheAccountField() throws Exception {
        // An open dialog or menu would take the typed keys, so everything is closed first. The
        // assertion then confirms that the login screen is underneath.
        Program.closeAll();
        assertTrue(GameCanvas.currentScreen instanceof LoginScreen);
        GameCanvas.loginScreen.accountField.setText("");
        Program.type("abc");
        assertEquals("abc", GameCanvas.loginScreen.accountField.getText());
    }
}
