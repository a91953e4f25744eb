/*
 * Holds one lazily created shared instance whose constructor builds the full list of fifteen Draw
 * entries from drawable resources. getDrawsPage derives a shorter list once, from the first seven
 * of those same entries plus a trailing Draw(-1). Both getters return the stored lists themselves,
 * so a caller that modifies a returned list changes what every later caller sees.
 */
package cn.vellelor.edu.fonts;

import cn.vellelor.edu.paint.R;

import java.util.ArrayList;
import java.util.List;

public class DrawsManager {
    private List<Draw> draws = null;
    private List<Draw> drawsPage = null;

    private static DrawsManager instance;

    /**
     * The first call builds the instance and its full list; every later call returns that same
     * object.
     */
    public static DrawsManager getInstance() {
        if (instance == null) {
            instance = new DrawsManager();
        }
        return instance;
    }

    private DrawsManager() {
        draws = new ArrayList<>();
        draws.add(new Draw(R.drawable.ic_draw1));
        draws.add(new Draw(R.drawable.ic_draw2));
        draws.add(new Draw(R.drawable.ic_draw3));
        draws.add(new Draw(R.drawable.ic_draw4));
        draws.add(new Draw(R.drawable.ic_draw5));
        draws.add(new Draw(R.drawable.ic_draw6));
        draws.add(new Draw(R.drawable.ic_draw7));
        draws.add(new Draw(R.drawable.ic_draw8));
        draws.add(new Draw(R.drawable.ic_draw9));
        draws.add(new Draw(R.drawable.ic_draw10));
        draws.add(new Draw(R.drawable.ic_draw11));
        draws.add(new Draw(R.drawable.ic_draw12));
        draws.add(new Draw(R.drawable.ic_draw13));
        draws.add(new Draw(R.drawable.ic_draw14));
        draws.add(new Draw(R.drawable.ic_draw15));
    }

    public List<Draw> getDraws() {
        return draws;
    }

    /**
     * Built on the first call and cached in drawsPage, so it has 8 entries: the Draw objects at
     * indexes 0 to 6 of draws, then Draw(-1). The horizontal DrawsAdapter shows its last position
     * as the more cell and never displays that entry's -1 id.
     */
    public List<Draw> getDrawsPage() {
        if (drawsPage == null) {
            drawsPage = new ArrayList<>();
            drawsPage.add(draws.get(0));
            drawsPage.add(draws.get(1));
            drawsPage.add(draws.get(2));
            drawsPage.add(draws.get(3));
            drawsPage.add(draws.get(4));
            drawsPage.add(draws.get(5));
            drawsPage.add(draws.get(6));
            drawsPage.add(new Draw(-1));
        }
        return drawsPage;
    }
}
