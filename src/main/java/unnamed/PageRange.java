package unnamed;

/**
 * The rows of a list that show: from start, up to but not including end.
 */
public final class PageRange {
    public int start;
    public int end;

    public PageRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
