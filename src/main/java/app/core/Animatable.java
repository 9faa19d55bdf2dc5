/*
 * Declares the controls and state queries for an animation: start, pause, clear, and whether
 * another can be merged.
 */
package app.core;

public interface Animatable {
  boolean canMerge(Animatable animatable);

  boolean isIdle();

  void start();

  void pause();

  void clear();

  boolean isStarted();

  boolean isRunning();

  boolean isComplete();
}
