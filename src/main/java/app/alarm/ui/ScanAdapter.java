/*
 * Lists saved scan records by name for choosing the scanner mission's target. Each bind marks the
 * row matching SetScannerMissionActivity.selectedScanIndex. It then attaches three listeners: a
 * row tap selects the scan, a long press offers to delete it, and a tap on the icon opens a rename
 * dialog. labelFilter limits what can be typed in that rename dialog.
 */
package app.alarm.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ScanRecord;

import com.lorvirio.clock.mission.R;
import com.lorvirio.clock.mission.SetScannerMissionActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanAdapter extends RecyclerView.Adapter {
    /**
     * Null until assigned; getItemCount treats null as empty.
     */
    public List<ScanRecord> scans;
    /**
     * Shared with ScanLabelListener's rename field. Each character in the inserted range is
     * checked, and one character outside ASCII letters and digits rejects the whole insertion.
     * Returning "" drops the text, while null keeps it as typed. Example: typing "ab12" keeps it,
     * but pasting "ab-12" inserts nothing.
     */
    public InputFilter labelFilter = new InputFilter() {
        Pattern mPattern =
                Pattern.compile(
                        "[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            for (int i = start; i < end; i++) {
                Matcher matcher = mPattern.matcher(String.valueOf(source.charAt(i)));
                if (!matcher.matches()) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        ScanViewHolder scanViewHolder = (ScanViewHolder)
                holder;
        Context context =
                scanViewHolder.itemView.getContext();
        // -1 or any index with no matching row leaves every mark hidden.
        scanViewHolder.selectedView
                .setVisibility(position == SetScannerMissionActivity.selectedScanIndex ? View.VISIBLE :
                        View.GONE);
        scanViewHolder.labelView.setText(scans.get(position).name);
        // Each listener captures the bind-time position; all three refresh the list after a
        // change, so the positions are renewed before they go out of date.
        scanViewHolder.itemLayout.setOnClickListener(new ScanItemClickListener(this, position));
        scanViewHolder.itemLayout
                .setOnLongClickListener(new ScanDeleteListener(this, context,
                        position));
        scanViewHolder.iconView.setOnClickListener(new ScanLabelListener(this, context, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_scanner, parent, false);

        return new ScanViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return scans == null ? 0 : scans.size();
    }

    public static final class ScanViewHolder extends
            RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView labelView;
        public ImageView selectedView;
        public LinearLayout itemLayout;

        public ScanViewHolder(View v) {
            super(v);
            this.labelView =
                    v.findViewById(R.id.tv_label);
            this.iconView =
                    v.findViewById(R.id.iv_label);
            this.selectedView =
                    v.findViewById(R.id.iv_selected);
            this.itemLayout =
                    v.findViewById(R.id.scan_item);
        }
    }
}
