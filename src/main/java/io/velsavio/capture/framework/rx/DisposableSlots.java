package io.velsavio.capture.framework.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Utility class to manage Disposables for sub processes
 */
public final class DisposableSlots {
  /**
   * Exactly two slots, fixed at construction; valid indexes are 0 and 1 only.
   */
  private final CompositeDisposable[] slots;

  private DisposableSlots() {
    slots = new CompositeDisposable[2];
    slots[0] = new CompositeDisposable();
    slots[1] = new CompositeDisposable();
  }

  public static DisposableSlots create() {
    return new DisposableSlots();
  }

  /**
   * Any slotIndex other than 0 or 1 throws ArrayIndexOutOfBoundsException.
   */
  public final void addDisposable(int slotIndex, Disposable disposable) {
    // D(stands for Disposable variable abbreviation)
    CompositeDisposable Dsub = slots[slotIndex];
    // A slot that is already disposed silently drops the disposable, and the caller gets no
    // signal.
    if (!Dsub.isDisposed())
      Dsub.add(disposable);
  }

  public final void clearDisposable(int slotIndex) {
    // clear the slot unless it was already disposed
    CompositeDisposable Dsub = slots[slotIndex];
    if (!Dsub.isDisposed())
      Dsub.clear();
  }

  /**
   * Clears slot 0, then slot 1; each one is skipped if it was already disposed.
   */
  public final void clearAll() {
    clearDisposable(0);
    clearDisposable(1);
  }
}
