/* Stand-in for the Zoom SDK's us.zoom.androidlib.widget.ZMMenuAdapter (the SDK is not served): a list adapter over
 * menu items, each row a text line with the item's label. The SDK can mark a chosen row; the stand-in keeps no
 * chosen item, so the selected-status flag is only held. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ZMMenuAdapter<T extends ZMSimpleMenuItem> extends BaseAdapter {

    private final Context mContext;
    private final boolean mShowIcon;
    private final List<T> mItems = new ArrayList<>();
    private boolean mShowSelectedStatus = true;

    public ZMMenuAdapter(Context context, boolean showIcon) {
        mContext = context;
        mShowIcon = showIcon;
    }

    public void setShowSelectedStatus(boolean showSelectedStatus) {
        mShowSelectedStatus = showSelectedStatus;
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null for a position outside the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item == null) {
            return null;
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                mContext.getResources().getDisplayMetrics());
        // The stand-in has no icons: with icons asked for, the text is indented by the icon's place.
        row.setPadding(mShowIcon ? padding * 3 : padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(((ZMSimpleMenuItem) item).getLabel());
        return row;
    }
}
