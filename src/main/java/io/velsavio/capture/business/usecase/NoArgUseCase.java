package io.velsavio.capture.business.usecase;

public final class NoArgUseCase extends UseCaseBase {
    public NoArgUseCase() {
        // The byte value is arbitrary, because the base class never reads it.
        super((byte) 0);
    }
}
