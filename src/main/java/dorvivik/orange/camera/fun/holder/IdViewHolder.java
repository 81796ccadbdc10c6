/*
 * Pairs an int number with a View, both set once in the constructor and read only through the two
 * getters.
 */
package dorvivik.orange.camera.fun.holder;

import android.view.View;

public class IdViewHolder {

    private int number;
    private View view;

    public IdViewHolder(int number, View view) {
        this.number = number;
        this.view = view;
    }

    public int getNumber() {
        return number;
    }

    public View getView() {
        return view;
    }
}
