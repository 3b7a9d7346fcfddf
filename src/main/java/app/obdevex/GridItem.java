package app.obdevex;

/**
 * One laid-out cell of a list grid, as GridLayoutCalculator arranges it: its position in the data and its edges
 * (a cell view has these as a View).
 */
public interface GridItem {
    int getIndex();

    int getLeft();

    void setLeft(int left);

    int getTop();

    void setTop(int top);

    int getRight();

    void setRight(int right);

    int getBottom();

    void setBottom(int bottom);

    int getWidth();

    int getHeight();
}
