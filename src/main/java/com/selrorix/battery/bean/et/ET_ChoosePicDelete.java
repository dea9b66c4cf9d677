/*
 * Event that carries an image upload record in mUploadImg, tagged with a task id;
 * TASKID_CHOOSE_PIC_DEL is drawn at random once per class load.
 */
package com.selrorix.battery.bean.et;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;
import com.selrorix.battery.bean.car.BN_Upload_Img;

import java.util.UUID;

public class ET_ChoosePicDelete extends ET_SpecialLogic {

    public static final int TASKID_CHOOSE_PIC_DEL = UUID.randomUUID().hashCode();
    public BN_Upload_Img mUploadImg;

    public ET_ChoosePicDelete(int taskId) {
        this.taskId=taskId;
    }
}
