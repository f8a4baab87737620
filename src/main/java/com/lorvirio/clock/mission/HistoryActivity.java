/*
 * Shows one month of alarm history as a list and as a scatter chart of day against hour, with
 * arrows that move the shown month. onCreate sets up the views, the month label and the adapter,
 * then runs LoadAlarmsTask. Each arrow click shifts the shared calendar by one month, updates the
 * label and runs a new task. The task fills the shared alarms list from the database off the main
 * thread, keeping only the calendar's month and year. onPostExecute then fills the adapter and
 * rebuilds the chart by writing MPAndroidChart fields directly.
 */
package com.lorvirio.clock.mission;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.listeners.LabelFormatter;
import app.alarm.listeners.ScrollToTopRunnable;
import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;
import app.alarm.ui.AlarmAdapter;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.renderer.scatter.ChevronDownShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.ChevronUpShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.CircleShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.CrossShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.SquareShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.TriangleShapeRenderer;
import com.github.mikephil.charting.renderer.scatter.XShapeRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends AdActivity {

    public ScatterChart scatterChart;
    /**
     * The month being shown; only its MONTH and YEAR fields are read when filtering, so the day
     * and time it carries do not affect which alarms appear.
     */
    public Calendar calendar;
    public TextView monthText, noAlarmsText;
    public ImageView nextImage, previousImage;
    public AlarmAdapter adapter;
    public RecyclerView alarmsList;

    /**
     * Alarms of the shown month; each LoadAlarmsTask clears and refills it before it is handed to
     * the adapter and plotted.
     */
    public List<Alarm> alarms = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        alarmsList = findViewById(R.id.alarms_list);
        scatterChart = findViewById(R.id.scatterChart);
        monthText = findViewById(R.id.tv_month);
        nextImage = findViewById(R.id.iv_next);
        previousImage = findViewById(R.id.iv_previous);
        noAlarmsText = findViewById(R.id.tv_no_alarms);


        calendar = Calendar.getInstance();
        // Locale.US keeps the month as an English three-letter abbreviation whatever the device
        // locale, followed by a four-digit year.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        monthText.setText(dateFormat.format(calendar.getTime()));
        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add carries into the year, so one month after December is January of
                // the next year; the label is updated before the reload so it shows the new month
                // at once.
                calendar.add(Calendar.MONTH, 1);
                monthText.setText(dateFormat.format(calendar.getTime()));
                new LoadAlarmsTask().execute();
            }
        });
        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back from January likewise lands on December of the previous year.
                calendar.add(Calendar.MONTH, -1);
                monthText.setText(dateFormat.format(calendar.getTime()));
                new LoadAlarmsTask().execute();
            }
        });
        adapter = new AlarmAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Orientation 1 equals LinearLayoutManager.VERTICAL, the same value the constructor
        // already set.
        layoutManager.setOrientation(1);
        alarmsList.setLayoutManager(layoutManager);
        alarmsList.setAdapter(adapter);
        new LoadAlarmsTask().execute();
    }

    /**
     * Takes no parameters and returns null; the String types carry nothing, and results travel
     * through the outer alarms field.
     */
    public class LoadAlarmsTask extends AsyncTask<String, Void, String> {
        /**
         * Reference to the enclosing activity, the same object HistoryActivity.this names in the
         * methods below.
         */
        public HistoryActivity historyActivity = HistoryActivity.this;

        @Override
        public String doInBackground(String... strings) {

            AlarmDatabase db = AlarmDatabase.getInstance(HistoryActivity.this);
            List<Alarm> allAlarms = db.loadAlarms(true);
            // Clearing first makes each run replace the list, so switching months never mixes
            // alarms from two months.
            HistoryActivity.this.alarms.clear();
            for (int i = 0; i < allAlarms.size(); i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(allAlarms.get(i).time);
                // Both month and year must match, so an alarm in the same month of another year is
                // left out; both calendars read time in the device's default time zone.
                if (cal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && cal.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    HistoryActivity.this.alarms.add(allAlarms.get(i));
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // An empty month hides both chart and list and shows the no-alarms text; the chart is
            // still rebuilt below, with an empty data set.
            if (alarms.size() > 0) {
                scatterChart.setVisibility(View.VISIBLE);
                alarmsList.setVisibility(View.VISIBLE);
                noAlarmsText.setVisibility(View.GONE);
                adapter.setAlarms(alarms, true);
                // new Handler() binds to the main thread here, since onPostExecute runs there;
                // ScrollToTopRunnable receives this task and runs one second after the adapter
                // update.
                new Handler().postDelayed(new ScrollToTopRunnable(this), 1000);
            } else {
                scatterChart.setVisibility(View.GONE);
                alarmsList.setVisibility(View.GONE);
                noAlarmsText.setVisibility(View.VISIBLE);
            }

            ArrayList<Entry> alarmTimes = new ArrayList<>();

            for (int i = 0; i < alarms.size(); i++) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(alarms.get(i).time);
                int dayOfMon = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                // Each alarm becomes one point with the day of month as x (1 to 31) and the hour
                // as y (0 to 23); minutes are dropped, so an alarm at 7:45 on the 15th plots at
                // (15, 7) and alarms within one hour of a day overlap.
                alarmTimes.add(new Entry(dayOfMon, hour));
            }

            ScatterDataSet dataSet_alarms = new ScatterDataSet(alarmTimes, "Alarms");
            // a single blue color for all points
            int color = Color.rgb(0, 0, 255);
            // The colour list is replaced rather than appended to, so every point ends up with the
            // single colour.
            if (dataSet_alarms.mColors == null) {
                dataSet_alarms.mColors = new ArrayList<>();
            }
            dataSet_alarms.mColors.clear();
            dataSet_alarms.mColors.add(color);
            // Shape size, like the other chart settings in this method, is written straight into
            // the field rather than through a setter.
            dataSet_alarms.mShapeSize = 4;

            // pick the renderer for circle shaped points
            ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.CIRCLE;
            // All seven shape renderers are built and keyed by shape identifier; only the circle
            // entry is looked up and kept.
            HashMap<String, IShapeRenderer> shapeRenderers = new HashMap<>();
            shapeRenderers.put(ScatterChart.ScatterShape.SQUARE.shapeIdentifier, new SquareShapeRenderer());
            shapeRenderers.put(ScatterChart.ScatterShape.CIRCLE.shapeIdentifier, new CircleShapeRenderer());
            shapeRenderers.put(ScatterChart.ScatterShape.TRIANGLE.shapeIdentifier, new TriangleShapeRenderer());
            shapeRenderers.put(ScatterChart.ScatterShape.CROSS.shapeIdentifier, new CrossShapeRenderer());
            shapeRenderers.put(ScatterChart.ScatterShape.X.shapeIdentifier, new XShapeRenderer());
            shapeRenderers.put(ScatterChart.ScatterShape.CHEVRON_UP.shapeIdentifier, new ChevronUpShapeRenderer());
            shapeRenderers.put(ScatterChart.ScatterShape.CHEVRON_DOWN.shapeIdentifier, new ChevronDownShapeRenderer());
            dataSet_alarms.mShapeRenderer = shapeRenderers.get(shape.shapeIdentifier);

            IScatterDataSet[] dataSets = {dataSet_alarms};

            ScatterData scatterData = new ScatterData(dataSets);

            XAxis xAxis = scatterChart.getXAxis();
            xAxis.mPosition = XAxis.XAxisPosition.BOTTOM;
            // Only the left Y axis is set up; the right one is switched off further down.
            YAxis axisLeft = scatterChart.getAxisLeft();

            //important to set the starting position of axises
            xAxis.mCustomAxisMin = true;
            xAxis.mAxisMinimum = 1;
            // The maximum has not been set yet, so this range uses whatever maximum the axis
            // already held; it is worked out again once the maximum is set.
            xAxis.mAxisRange = Math.abs(xAxis.mAxisMaximum - xAxis.mAxisMinimum);

            axisLeft.mCustomAxisMin = true;
            axisLeft.mAxisMinimum = 0;
            // As with the x axis, this range is final only after the maximum of 24 is set below.
            axisLeft.mAxisRange = Math.abs(axisLeft.mAxisMaximum - axisLeft.mAxisMinimum);

            //set the minimum and maximum values of x and y axises
            xAxis.mCustomAxisMax = true;
            xAxis.mAxisMaximum = 31;
            // The range must be worked out again after every change to the maximum or minimum; here
            // it becomes |31 - 1| = 30.
            xAxis.mAxisRange = Math.abs(xAxis.mAxisMaximum - xAxis.mAxisMinimum);


            axisLeft.mCustomAxisMax = true;
            axisLeft.mAxisMaximum = 24;
            // Y range becomes |24 - 0| = 24, so every hour value from 0 to 23 falls inside the
            // axis.
            axisLeft.mAxisRange = Math.abs(axisLeft.mAxisMaximum - axisLeft.mAxisMinimum);

            //configure the axis labels on x and y axises
            xAxis.mGranularityEnabled = true;
            // Passing true forces exactly seven labels, spread evenly from the axis minimum to its
            // maximum.
            xAxis.setLabelCount(7, true);

            axisLeft.mGranularityEnabled = true;
            // Seven forced labels over 0 to 24 land every 24 / 6 = 4 hours: 0, 4, 8, 12, 16, 20
            // and 24, the same indices that get text in yValues below.
            axisLeft.setLabelCount(7, true);

            scatterChart.setDescription("Alarms");
            // Dragging, scaling and, further down, double-tap and pinch zoom are all turned off,
            // so the user cannot move the chart away from the fit-screen state set below.
            scatterChart.setDragEnabled(false);
            scatterChart.setScaleEnabled(false);

            // reset any zoom so the whole chart fits the view
            Matrix fitMatrix = scatterChart.mFitScreenMatrixBuffer;
            ViewPortHandler viewPort = scatterChart.mViewPortHandler;
            viewPort.mMinScaleX = 1.0F;
            viewPort.mMinScaleY = 1.0F;
            // The fit matrix starts as a copy of the current touch matrix; the value buffer is
            // zeroed before getValues overwrites all nine entries.
            fitMatrix.set(viewPort.mMatrixTouch);
            float[] matrixValues = viewPort.valsBufferForFitScreen;
            for (int i = 0; i < 9; i++) {
                matrixValues[i] = 0.0F;
            }
            fitMatrix.getValues(matrixValues);
            // Only scale and translation are set, so any skew survives while scale returns to 1
            // and offset to 0.
            matrixValues[Matrix.MTRANS_X] = 0.0F;
            matrixValues[Matrix.MTRANS_Y] = 0.0F;
            matrixValues[Matrix.MSCALE_X] = 1.0F;
            matrixValues[Matrix.MSCALE_Y] = 1.0F;
            fitMatrix.setValues(matrixValues);
            // refresh pushes the reset matrix into the view port, then offsets are recalculated
            // and a redraw is posted so the chart lays out at scale 1.
            scatterChart.mViewPortHandler.refresh(fitMatrix, scatterChart, false);
            scatterChart.calculateOffsets();
            scatterChart.postInvalidate();

            // Colour of the text the chart draws when it holds no data.
            scatterChart.setNoDataTextColor(getResources().getColor(R.color.white_font));
            /*
             * Set Label Texts for x Axis and and y Axis
             */
            ArrayList<String> xValues = new ArrayList<>();
            ArrayList<String> yValues = new ArrayList<>();

            // Both lists get 32 blank entries, indices 0 to 31, so every day the x axis asks for
            // has an entry; the seven x labels fall five days apart from 1 to 31, and the y list
            // is only labelled up to index 24.
            for (int x = 0; x < 32; x++) {
                xValues.add("");
                yValues.add("");
            }

            xValues.set(0, "0");
            xValues.set(1, "1");
            xValues.set(6, "6");
            xValues.set(11, "11");
            xValues.set(16, "16");
            xValues.set(21, "21");
            xValues.set(26, "26");
            xValues.set(31, "31");

            // Hour labels sit every four indices up to 24; indices 25 to 31 stay blank.
            yValues.set(0, "0:00");
            yValues.set(4, "4:00");
            yValues.set(8, "8:00");
            yValues.set(12, "12:00");
            yValues.set(16, "16:00");
            yValues.set(20, "20:00");
            yValues.set(24, "24:00");

            xAxis.mDrawLabels = true;
            // Each axis formatter is given this task and the label list for that axis.
            xAxis.mAxisValueFormatter = new LabelFormatter(this, xValues);

            axisLeft.mDrawLabels = true;
            axisLeft.mAxisValueFormatter = new LabelFormatter(this, yValues);

            // With no dash effect, both axis lines are drawn solid.
            axisLeft.mAxisLineDashPathEffect = null;
            xAxis.mAxisLineDashPathEffect = null;


            // Only the left axis shows hour labels.
            scatterChart.getAxisRight().mEnabled = false;

            scatterChart.setDoubleTapToZoomEnabled(false);
            scatterChart.setPinchZoom(false);
            scatterChart.setData(scatterData);

            // animate both axes in over one second
            ChartAnimator chartAnimator = scatterChart.mAnimator;
            // ObjectAnimator drives ChartAnimator through its phaseY and phaseX properties, moving
            // each from 0 to 1 over 1000 ms.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(chartAnimator, "phaseY", 0.0F, 1.0F);
            animatorY.setDuration(1000);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(chartAnimator, "phaseX", 0.0F, 1.0F);
            animatorX.setDuration(1000);
            // Only the Y animator carries the chart's update listener; with equal durations its
            // callbacks also pick up the X phase as it changes.
            animatorY.addUpdateListener(chartAnimator.mListener);
            animatorX.start();
            animatorY.start();

            scatterChart.invalidate();
        }
    }
}
