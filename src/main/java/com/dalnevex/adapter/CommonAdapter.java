/*
 * One list adapter that shows news items, economic calendar events or ranking entries, with the
 * type field choosing which (1, 2 or 3). getView passes to a per-type helper only when the item at
 * that position is an instance of the matching class. Each helper inflates its own layout and
 * keeps its own holder class in the view tag. A recycled view whose tag belongs to another holder
 * class is dropped, so one ListView can switch types through setType without binding into the
 * wrong layout.
 */
package com.dalnevex.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnevex.R;
import com.dalnevex.bean.BaseEntity;
import com.dalnevex.bean.TBusinessEventItem;
import com.dalnevex.bean.TNewsItem;
import com.dalnevex.bean.TRankItem;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 重要资讯 【type:1】，经济日历 【type:2】，排行榜 【type:3】
 * 
 */
public class CommonAdapter extends BaseAdapter {
    private Context context;
    private List<BaseEntity> commonList;
    private LayoutInflater inflater;
    private int type;
    /**
     * The "0.00%" pattern multiplies by 100, so a return rate of 0.1234 shows as "12.34%".
     */
    private final DecimalFormat percentFormat = new DecimalFormat("0.00%");

    public CommonAdapter(Context context, List<BaseEntity> commonList, int type) {
        super();
        this.context = context;
        this.commonList = commonList;
        this.type = type;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * 设置适配器类型
     * 
     * @param type 类型
     */
    public void setType(int type) {
        // Only the field changes here; rows already on screen keep their old layout until the list
        // binds them again.
        this.type = type;
    }

    @Override
    public int getCount() {
        return commonList.size();
    }

    @Override
    public Object getItem(int position) {
        return commonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the type and the item's class do not match, no helper runs and the convertView
        // passed in is returned unchanged.
        if (type == 1
                && commonList.get(position) instanceof TNewsItem) {
            convertView = getImportMsg(position, convertView, parent);
        } else if (type == 2
                && commonList.get(position) instanceof TBusinessEventItem) {
            convertView = getCalMsg(position, convertView, parent);
        } else if (type == 3
                && commonList.get(position) instanceof TRankItem) {
            convertView = getWinMsg(position, convertView, parent);

        }
        return convertView;
    }

    @NonNull
    private View getWinMsg(int position, View convertView, ViewGroup parent) {
        // A recycled view from another type's layout holds a different holder class in its tag, so
        // it is treated as absent and a new view is inflated. Without this, the cast to WinHolder
        // below would throw ClassCastException.
        if (convertView != null && !(convertView.getTag() instanceof WinHolder)) {
            convertView = null;
        }
        WinHolder holder = null;
        if (convertView == null) {
            holder = new WinHolder();
            convertView = inflater.inflate(R.layout.adapter_win, parent, false);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
            holder.win_tv = (TextView) convertView.findViewById(R.id.win_tv);
            convertView.setTag(holder);
        } else {
            holder = (WinHolder) convertView.getTag();
        }
        TRankItem item = (TRankItem) commonList.get(position);
        holder.name_tv.setText(item.getCustomer());
        // The rank shown is the list position plus one, so the list must already be sorted by
        // rank.
        holder.num_tv.setText((position + 1) + "");
        // The return rate is converted with Double.valueOf and then formatted with percentFormat.
        holder.win_tv.setText(percentFormat.format(Double.valueOf(item.getReturnRate())));
        return convertView;
    }

    private View getCalMsg(int position, View convertView, ViewGroup parent) {
        // Same tag check as getWinMsg, here guarding the cast to CalMsgHolder.
        if (convertView != null && !(convertView.getTag() instanceof CalMsgHolder)) {
            convertView = null;
        }
        CalMsgHolder holder = null;
        if (convertView == null) {
            holder = new CalMsgHolder();
            convertView = inflater.inflate(R.layout.adapter_cal, parent, false);
            holder.Country = (TextView) convertView.findViewById(R.id.Country);
            holder.Content = (TextView) convertView.findViewById(R.id.Content);
            holder.PreValue =
                    (TextView) convertView
                            .findViewById(R.id.PreValue);
            holder.GuessValue =
                    (TextView) convertView
                            .findViewById(R.id.GuessValue);
            holder.CurValue =
                    (TextView) convertView
                            .findViewById(R.id.CurValue);
            holder.DateTime =
                    (TextView) convertView
                            .findViewById(R.id.DateTime);
            convertView.setTag(holder);
        } else {
            holder = (CalMsgHolder) convertView.getTag();
        }

        TBusinessEventItem item = (TBusinessEventItem) commonList.get(position);
        holder.Country.setText(item.getCountry());
        holder.Content.setText(item.getContent());
        holder.PreValue.setText("前值:" + item.getPreValue());
        holder.GuessValue.setText("预期:" + item.getGuessValue());
        // Same rule as in CalAdapter: a null actual value shows as "--".
        holder.CurValue
                .setText("实际:"
                        + (item.getCurValue() == null ? "--" : (item
                                .getCurValue() + "")));
        holder.DateTime.setText(item.getDateTime());
        return convertView;
    }

    @NonNull
    private View getImportMsg(int position, View convertView, ViewGroup parent) {
        // Same tag check as the other helpers, here guarding the cast to ImportMsgHolder.
        if (convertView != null && !(convertView.getTag() instanceof ImportMsgHolder)) {
            convertView = null;
        }
        ImportMsgHolder holder = null;
        if (convertView == null) {
            holder = new ImportMsgHolder();
            convertView = inflater.inflate(R.layout.adapter_importnew, parent, false);
            holder.time_tv =
                    (TextView) convertView
                            .findViewById(R.id.time_tv);
            holder.autor_tv =
                    (TextView) convertView
                            .findViewById(R.id.autor_tv);
            holder.summary_tv =
                    (TextView) convertView
                            .findViewById(R.id.summary_tv);
            convertView.setTag(holder);
        } else {
            holder = (ImportMsgHolder) convertView.getTag();
        }
        TNewsItem item = (TNewsItem) commonList.get(position);
        holder.time_tv.setText(item.getDateTime());
        holder.autor_tv.setText(item.getAuthor());
        // The summary view shows the item's title, not a separate summary field.
        holder.summary_tv.setText(item.getTitle());
        return convertView;
    }

    /**
     * 排行榜适配器的内部类
     */
    private class WinHolder {
        public TextView name_tv;
        public TextView num_tv;
        public TextView win_tv;
    }

    /**
     * 经济日历适配器的内部类
     */
    private class CalMsgHolder {
        TextView Country;
        TextView Content;
        TextView PreValue;
        TextView GuessValue;
        TextView CurValue;
        TextView DateTime;

    }

    /**
     * 重要资讯适配器的内部类
     */
    private class ImportMsgHolder {
        TextView time_tv;
        TextView autor_tv;
        TextView summary_tv;
    }

}
