/*
 * Callback contract that receives a color as three float components.
 */
package app.core;

public interface ColorListener {
   void onColorChanged(float x, float y, float z);
}
