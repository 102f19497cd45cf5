/*
 * Shows the name text of the inbox entry at the screen's selected index in a message box.
 */
package unnamed;

import main.GameCanvas;

/**
 * Shows the whole text of the selected message.
 */
final class ReadMessageAction implements Action {
    private final InboxScreen screen;

    ReadMessageAction(InboxScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // When the selection is at or past the end, for example on an empty list, nothing happens.
        if (screen.selectedIndex < screen.messages.size()) {
            GameCanvas.showMessage(((ListItem) screen.messages.elementAt(screen.selectedIndex)).name);
        }
    }
}
