/*
 * Turns one received hex frame of space-separated byte pairs into app events. Frames starting 03
 * 03 or 03 45 post ET_Battery events on the default EventBus, while 3a 16 / 3a 17 acknowledgements
 * remove the answered command from Utils_BlueTooth and post an error event when the reply is FF.
 */
package com.selrorix.battery.utils.ble;

import com.selrorix.battery.bean.eventtypes.ET_Battery;

import org.greenrobot.eventbus.EventBus;

public class BatteryResultHandle_H1_485 {
    /**
     * 电池485数据结果处理
     * @param result
     * 通过03 03 或 03 45 开头判断是否是485返回结果
     */
    public  static void  handleHexLogic(String result){
        String hex_data = result.toLowerCase().trim();

        // The prefix selects the 485 family, but each sub-command is matched anywhere in the
        // frame. A frame with none of the three patterns posts nothing.
        if (hex_data.startsWith("03 03") || hex_data.startsWith("03 45")){

            if (hex_data.contains("03 45 02")){
                ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_CMD_45_01);
                et_battery.cmdRespone = hex_data;
                EventBus.getDefault().post(et_battery);
            }else if (hex_data.contains("03 45 14")){
                ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_CMD_45_13);
                et_battery.cmdRespone = hex_data;
                EventBus.getDefault().post(et_battery);
            }else if (hex_data.contains("03 45 16")){
                ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_CMD_45_15);
                et_battery.cmdRespone = hex_data;
                EventBus.getDefault().post(et_battery);
            }

        }else if (hex_data.contains("3a 16") || hex_data.contains("3a 17")){
            String [] str = hex_data.split(" ");
            // str[2] is the third token of the whole frame, so it is the index byte only when the
            // frame starts with 3a 16 or 3a 17, e.g. "ff" in "3a 16 ff 0d 0a".
            String taskNum = str[2];
            //根据返回的索引移除已应答的指令
            Utils_BlueTooth.removeCmd(taskNum);
            if(hex_data.contains("3a 16 ff")||hex_data.contains("3a 17 ff")){
                // 3A 16 FF 0D 0A
                // 错误返回
                ET_Battery et_battery = new ET_Battery(ET_Battery.TASK_HANDLE_CMD_FF);
                et_battery.cmdRespone = hex_data;
                EventBus.getDefault().post(et_battery);
            }
        }
    }
}
