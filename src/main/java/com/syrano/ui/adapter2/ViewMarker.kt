package com.syrano.ui.adapter2

/** Marks the view side of a screen whose content a separate class loads (as ImagePickerView). */
interface ViewMarker
