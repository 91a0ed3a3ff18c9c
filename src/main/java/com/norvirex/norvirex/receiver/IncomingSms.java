/*
 * Receives incoming SMS broadcasts and passes the body of each message part to the verification
 * screen, if one is active. Parts are decoded one PDU at a time, so a message split across several
 * PDUs arrives as several separate onSmsReceived calls.
 */
package com.norvirex.norvirex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.norvirex.norvirex.login.VerificationActivity;

public class IncomingSms extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try{
                // A missing pdus extra makes the length check throw a NullPointerException, which
                // the outer catch logs.
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                if (pdusObj.length > 0) {
	                 for (int i = 0; i < pdusObj.length; i++) {
	                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
	                    currentMessage.getDisplayOriginatingAddress();
	                    String message = currentMessage.getDisplayMessageBody();
	                   
	                    try{                        
	                        // verify sms
	                        VerificationActivity inst = VerificationActivity.getActiveInstance();
	                        // With no active verification screen the body is dropped; errors
	                        // thrown by that screen are swallowed so that later parts are still
	                        // delivered.
	                        if(inst != null)
	                        {                                
	                            inst.onSmsReceived(message);
	                        }
	                    }
	                    catch(Exception ignored){
	                    }                    
	                }
             }
            }catch(Exception e){
                e.printStackTrace();
            }

        }
    }
}
