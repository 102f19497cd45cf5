package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import unnamed.LoginScreen;

public class LoginScreenTest {
    @BeforeClass
    public static void startMidlet() throws Exception {
        Program.start();
    }

    @Test
    public void typedKeysShowInTheAccountField() throws Exception {
        assertTrue(GameCanvas.currentScreen instanceof LoginScreen);
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Program.type(display, "abc");
        assertEquals("abc", GameCanvas.loginScreen.accountField.getText());
    }
}
