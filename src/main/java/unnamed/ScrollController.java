/*
 * Tracks the selection and scroll position over a grid of equal cells laid out by configure, and
 * turns direction keys and pointer drags into a new selected index, which it reports through the
 * current screen's handleKey. The scroll offsets are static, shared by every instance and read
 * directly by MenuScreen: offsetY is the target, baseOffsetY the position the rows are painted at.
 * updateOffsets keeps the selected cell centered.
 */
package unnamed;

import main.GameCanvas;

public final class ScrollController {
    public int pageIndex;
    public int pageSize;
    public int maxOffsetY;
    private int totalHeight;
    private int totalWidth;
    private int viewHeight;
    private int viewWidth;
    private int itemsPerRow;
    private int rowCount;
    private int cellWidth;
    private int cellHeight;
    private int regionX;
    private int regionY;
    private int itemCount;
    public int selectedRow;
    public int selectedColumn;
    public int maxOffsetX;
    public static int baseOffsetY;
    public static int offsetY;
    public static int baseOffsetX;
    public static int offsetX;
    private int selected;
    public boolean active;
    private boolean changed;
    private int dragDeltaY;
    private int dragDeltaX;

    public ScrollController() {
        active = false;
        dragDeltaY = 0;
        dragDeltaX = 0;
    }

    public final void configure(int regionX, int regionY, int cellWidth, int cellHeight, int totalWidth,
            int totalHeight, int viewWidth, int viewHeight, int itemCount) {
        this.regionX = regionX;
        this.regionY = regionY;
        // cellHeight and cellWidth must be non-zero; when cellWidth equals totalWidth there is one
        // item per row, as in MenuScreen's lists.
        rowCount = totalHeight / cellHeight;
        itemsPerRow = totalWidth / cellWidth;
        this.itemCount = itemCount;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.totalHeight = totalHeight;
        this.totalWidth = totalWidth;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        selected = 0;
        offsetY = 0;
        baseOffsetY = 0;
        // The extra 5 pixels let the content scroll slightly past the view's bottom; example: 10
        // rows of 40 in a 200-pixel view give 400 - 200 + 5 = 205.
        maxOffsetY = totalHeight - this.viewHeight + 5;
        if (maxOffsetY < 0) {
            maxOffsetY = 0;
        }
        offsetX = 0;
        baseOffsetX = 0;
        maxOffsetX = totalWidth - 8 - this.viewWidth;
        if (maxOffsetX < 0) {
            maxOffsetX = 0;
        }
        active = true;
    }

    public final void stop() {
        active = false;
        System.gc();
    }

    public final void setSelected(int selected) {
        this.selected = selected;
        updateOffsets();
    }

    public final void handlePointer() {
        // Input is ignored while a popup menu or dialog is open.
        if (!GameCanvas.popupMenu.visible && GameCanvas.currentDialog == null) {
            changed = false;
            // Only one direction is handled per call, and its key is cleared so a single press
            // moves once; moving past either end wraps around.
            if (GameCanvas.keys[8]) {
                selected += itemsPerRow;
                if (selected >= itemCount) {
                    selected = 0;
                }
                changed = true;
                GameCanvas.currentScreen.handleKey(selected);
                GameCanvas.keys[8] = false;
            } else if (GameCanvas.keys[2]) {
                selected -= itemsPerRow;
                if (selected < 0) {
                    selected = itemCount - 1;
                }
                changed = true;
                GameCanvas.currentScreen.handleKey(selected);
                GameCanvas.keys[2] = false;
            } else if (GameCanvas.keys[6]) {
                selected++;
                if (selected >= itemCount) {
                    selected = 0;
                }
                changed = true;
                GameCanvas.currentScreen.handleKey(selected);
                GameCanvas.keys[6] = false;
            } else if (GameCanvas.keys[4]) {
                selected--;
                if (selected < 0) {
                    selected = itemCount - 1;
                }
                changed = true;
                GameCanvas.currentScreen.handleKey(selected);
                GameCanvas.keys[4] = false;
            }
            // Pointer input only counts inside the region, its full width by the view's height.
            if (GameCanvas.canvas.hasPointerEvents()
                    && GameCanvas.isPointerIn(regionX, regionY, totalWidth, viewHeight)) {
                if (GameCanvas.pointerDown) {
                    dragDeltaY = GameCanvas.pressY - GameCanvas.pointerY;
                    int scale;
                    // Shift binds looser than division, so scale is (totalHeight / viewHeight) *
                    // 2; with 400 over 200 a 10-pixel drag scrolls 40 pixels, and content shorter
                    // than the view leaves the drag unscaled.
                    if ((scale = totalHeight / viewHeight << 1) != 0) {
                        dragDeltaY *= scale;
                    }
                    dragDeltaX = GameCanvas.pressX - GameCanvas.pointerX;
                }
                if (GameCanvas.pointerMoved) {
                    // While dragging, offsets may overshoot either end by rowCount pixels.
                    if ((offsetY = baseOffsetY + dragDeltaY) < -rowCount) {
                        offsetY = -rowCount;
                    }
                    if (offsetY > maxOffsetY + rowCount) {
                        offsetY = maxOffsetY + rowCount;
                    }
                    if ((offsetX = baseOffsetX + dragDeltaX) < -rowCount) {
                        offsetX = -rowCount;
                    }
                    if (offsetX > maxOffsetX + rowCount) {
                        offsetX = maxOffsetX + rowCount;
                    }
                    // The row under the pointer, in content coordinates, becomes the selection.
                    int row = (offsetY + GameCanvas.pointerY - regionY) / cellHeight;
                    // A movement under 10 pixels counts as a tap, which recenters through
                    // updateOffsets.
                    if (Math.abs(dragDeltaY) < 10) {
                        changed = true;
                    }
                    selected = row * itemsPerRow;
                    if (itemsPerRow > 1) {
                        selected += (offsetX + GameCanvas.pointerX - regionX) / cellWidth;
                    }
                    if (selected < 0) {
                        selected = 0;
                    }
                    // Clamped to the last cell of the grid.
                    if (selected >= rowCount * itemsPerRow) {
                        selected = rowCount * itemsPerRow - 1;
                    }
                    GameCanvas.currentScreen.handleKey(selected);
                }
            }
            if (changed) {
                updateOffsets();
            }
            return;
        }
    }

    // Centers the selected cell in the view, clamped to the scrollable range.
    private void updateOffsets() {
        // Example: selected 6 in one column of 40-pixel cells with a 200-pixel view gives 6 * 40 -
        // 100 = 140, then clamped to 0..maxOffsetY.
        if ((offsetY = selected / itemsPerRow * cellHeight - viewHeight / 2) < 0) {
            offsetY = 0;
        }
        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }
        // The painted position jumps only for the first row or past the last; elsewhere only the
        // target moves and MenuScreen.update glides baseOffsetY after it.
        if (selected / itemsPerRow > rowCount - 1 || selected / itemsPerRow == 0) {
            baseOffsetY = offsetY;
        }
        if ((offsetX = selected % itemsPerRow * cellWidth - viewWidth / 2) < 0) {
            offsetX = 0;
        }
        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }
        if (selected % itemsPerRow > itemsPerRow - 1 || selected % itemsPerRow == 0) {
            baseOffsetX = offsetX;
        }
    }
}
