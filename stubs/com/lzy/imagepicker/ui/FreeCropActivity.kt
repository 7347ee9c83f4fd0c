// Stand-in for the ImagePicker fork's free-crop screen (not served): the crop screen with the frame
// drawn by dragging, in the mode given to ImagePicker.setFreeCrop.
package com.lzy.imagepicker.ui

import com.lzy.imagepicker.ImagePicker

class FreeCropActivity : ImageCropActivity() {
    override val cropMode get() = ImagePicker.getInstance().freeCropMode
}
