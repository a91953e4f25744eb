package cn.vellelor.edu.fonts;

/**
 * A stamp that can be placed on the canvas, named by its drawable resource id. DrawsManager uses
 * the id -1 for the "more" cell.
 */
public class Draw {
    public int id;

    public Draw(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
