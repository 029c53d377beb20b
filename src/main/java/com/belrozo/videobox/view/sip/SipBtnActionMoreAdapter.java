/*
 * Builds the action menu for one SIP call: init rebuilds the list for a call ID and enables each
 * item from the manager's call-state checks. getView applies each item's enabled flag to its row,
 * and isEnable tells callers whether any item is usable. Each row's click listener captures that
 * row's position.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.widget.ZMMenuAdapter;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.videomeetings.R;

public class SipBtnActionMoreAdapter extends ZMMenuAdapter<SipBtnActionMoreAdapter.SipCallActionItem> {

    private Context mContext;
    
    private String mCallId;

    /**
     * Passes false to the base menu adapter and turns off selected-state display, so rows show no
     * persistent selection.
     */
    public SipBtnActionMoreAdapter(Context context) {
        super(context, false);
        mContext = context;
        setShowSelectedStatus(false);
    }
    
    /**
     * Clears first so that repeated calls don't stack items. An unknown call ID leaves the list
     * empty, and isEnable then returns false.
     */
    public void init(String callId) {
        super.clear();
        mCallId = callId;
        CmmSIPCallManager sipCallMgr = CmmSIPCallManager.getInstance();
        
        CmmSIPCallItem callItem = sipCallMgr.getCallItemByCallID(mCallId);
        if(callItem == null){
            return;
        }
        boolean isInCall = sipCallMgr.isInCall(callItem);
        boolean isInHold = sipCallMgr.isInHold(callItem);
        boolean isAccepted = sipCallMgr.isAccepted(callItem);
        boolean isTransfer = sipCallMgr.isTransferring(callItem);
        boolean isInMax = sipCallMgr.isInMaxCallsCount();
        boolean isTranEnable = false;
        boolean isAddEnable = false;
        // Example: a call that is in progress, not transferring, with isInMaxCallsCount true
        // enables both actions; if the call is transferring, both are disabled whatever the other
        // states are.
        isTranEnable = !isTransfer && (isInCall || isInHold || isAccepted) && isInMax;
        isAddEnable = isTranEnable;
        
        SipCallActionItem transferItem = new SipCallActionItem(SipCallActionType.TRANSFER, mContext.getResources().getString(R.string.zm_sip_transfer_31432));
        // Transfer additionally requires that no other call is transferring; add-call skips that
        // check.
        transferItem.isEnable = isTranEnable && !sipCallMgr.hasOtherTransfering(callItem);
        addItem(transferItem);
        
        SipCallActionItem addCallItem = new SipCallActionItem(SipCallActionType.ADD_CALL, mContext.getResources().getString(R.string.zm_sip_add_call_61381));
        addCallItem.isEnable = isAddEnable;
        addItem(addCallItem);
    }

    /**
     * Returns true when at least one item is enabled; an empty list returns false.
     */
    public boolean isEnable(){
        int count = this.getCount();
        for (int i = 0; i < count; i++) {
            SipCallActionItem item = getItem(i);
            if(item.isEnable){
                return true;
            }
        }
        return false;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the base class returns no row, a blank View is used instead, so no click listener
        // or enabled state is applied.
        View retView = super.getView(position, convertView, parent);
        if (retView == null) {
            return new View(mContext);
        }
        retView.setOnClickListener(new ItemClickListener(position));
        
        SipCallActionItem item = getItem(position);
        if (item != null) {
            retView.setEnabled(item.isEnable);
            retView.setBackgroundResource(R.drawable.zm_sip_listitem_onlight_selector);
        }
        return retView;
        
    }
    
    /**
     * The cast holds because init adds only SipCallActionItem objects.
     */
    @Override
    public SipCallActionItem getItem(int i) {
        return (SipCallActionItem) super.getItem(i);
    }

    private class ItemClickListener implements View.OnClickListener {

        /**
         * Stores the row position captured in getView so the click can find its item.
         */
        private int mIndex = 0;

        public ItemClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            getItem(mIndex);
        }
    }
    
    public static class SipCallActionItem extends ZMSimpleMenuItem{
        /**
         * Defaults to false; init sets it for each item it adds.
         */
        public boolean isEnable;
        
        public SipCallActionItem(int action, String label) {
            super(action, label);
        }
    }
    
    /**
     * init adds only TRANSFER and ADD_CALL; HOLD is defined but no item uses it here.
     */
    public interface SipCallActionType{
        int TRANSFER = 1;
        int HOLD = 2;
        int ADD_CALL = 3;
    }
}
