package com.syrano.ui.model

import java.io.File
import java.io.Serializable

/** Where camera shots are saved: an absolute folder, or one relative to the public "Snapvault" folder. */
open class CaptureConfig(var storagePath: File? = File("Camera")) : Serializable
