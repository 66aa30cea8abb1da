/*
 * Getter and setter contract for an object holding one parcelable model.
 */
package io.velsavio.capture.framework;

public interface ModelHolder<T extends ParcelableModel> {
	void setModel(T model);
	T getModel();
}
