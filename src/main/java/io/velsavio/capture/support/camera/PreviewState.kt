package io.velsavio.capture.support.camera

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Whether the camera's preview is running.
 */
class PreviewState(val isShowingPreview: AtomicBoolean = AtomicBoolean(false))
