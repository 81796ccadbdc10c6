/*
 * Stand-in for the LineColorPicker library (not served by any registry here): the listener told
 * of the colour picked.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
