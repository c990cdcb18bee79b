/*
 * A test screen that wires four buttons to the calendar calls of the JalnoVelMiscExt instance:
 * request permission, add a reminder, request permission and then add, and check permission.
 * onCreate binds every field by ids looked up by resource name and fetches the instance before
 * initCalendar runs, because the click listeners read those fields. Title, description, start and
 * end times and the ahead value are read from the edit texts at click time, not when the listeners
 * are set. Success and failure are shown as long toasts, and every onError callback is left empty.
 */
package com.obratix.uo.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.ToastUtil;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.JalnoVelMiscExt;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarReminderActivity extends Activity {

    /**
     * Views are bound in onCreate; the listeners in initCalendar assume they are non-null.
     */
    private Button btnPermissionCalendar;
    private Button btnAddCalendar;
    private Button btnPermissionAndCalendar;
    private Button btnCheckPermission;
    private EditText etTitleCalendar;
    private EditText etStartCalendar;
    private EditText etEndCalendar;
    private EditText etDescCalendar;
    private EditText etAheadCalendar;
    /**
     * The shared calendar API instance; it is set in onCreate before initCalendar, which
     * dereferences it inside each listener.
     */
    private JalnoVelMiscExt gameSdkProxy;

    private void initCalendar() {
        btnPermissionCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title field's text is passed as the second argument of the permission
                // request.
                gameSdkProxy.requestCalendarPermission(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "申请权限成功");
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {

                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "申请权限失败 error" + jalnoVelError.getErrorMessage());
                    }
                });

            }
        });

        btnAddCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = etStartCalendar.getText().toString();
                String end = etEndCalendar.getText().toString();
                // The pattern needs the full date and a 24-hour time with seconds; parse uses the
                // device's default time zone and getTime gives epoch milliseconds.
                DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long startLong = 0;
                long endLong = 0;
                // Both values are assigned only after both strings parse, so if either fails,
                // start and end both stay 0 and the reminder is still submitted with those zeros.
                try {
                    Date startDate = simpleFormat.parse(start);
                    Date endDate = simpleFormat.parse(end);
                    startLong = startDate.getTime();
                    endLong = endDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int ahead = 0;
                try {
                    // An empty or non-numeric ahead field stops the click here with a toast,
                    // before any calendar call, unlike a bad date, which only logs.
                    ahead = Integer.parseInt(etAheadCalendar.getText().toString());
                } catch (Exception e) {
                    ToastUtil.showToastLong(CalendarReminderActivity.this, "请输入正确提前提醒时间");
                    return;
                }
                // Title and description are read from the fields at this moment, so edits made
                // after the date parse still go through.
                gameSdkProxy.addCalendarReminder(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), etDescCalendar.getText().toString(), startLong, endLong, ahead, new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "添加日历成功");
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {

                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "添加日历失败: error" + jalnoVelError.getErrorMessage());
                    }
                });
            }
        });

        btnPermissionAndCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same input handling as the add button: unparsable dates fall back to 0 and a bad
                // ahead value aborts.
                String start = etStartCalendar.getText().toString();
                String end = etEndCalendar.getText().toString();
                DateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long startLong = 0;
                long endLong = 0;
                try {
                    Date startDate = simpleFormat.parse(start);
                    Date endDate = simpleFormat.parse(end);
                    startLong = startDate.getTime();
                    endLong = endDate.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int ahead = 0;
                try {
                    ahead = Integer.parseInt(etAheadCalendar.getText().toString());
                } catch (Exception e) {
                    ToastUtil.showToastLong(CalendarReminderActivity.this, "请输入正确提前提醒时间");
                    return;
                }
                // One call covers both the permission request and the reminder insert, and one
                // listener reports the combined result.
                gameSdkProxy.requestCalendarPermissionAndAddReminder(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), etDescCalendar.getText().toString(), startLong, endLong, ahead, new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "申请权限并且添加日历成功");
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {

                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "申请权限并且添加日历失败: error" + jalnoVelError.getErrorMessage());
                    }
                });
            }
        });

        btnCheckPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title text is again passed as the second argument, as in the permission
                // request.
                gameSdkProxy.checkCalendarPermission(CalendarReminderActivity.this, etTitleCalendar.getText().toString(), new JalnoVelListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // Bundle.getInt returns 0 when "grantCode" is missing, so a 0 in the toast
                        // can mean either that value or an absent key.
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "查询权限成功 code = " + bundle.getInt("grantCode"));
                    }

                    @Override
                    public void onError(JalnoVelError jalnoVelError) {

                    }

                    @Override
                    public void onFailed(JalnoVelError jalnoVelError) {
                        ToastUtil.showToastLong(CalendarReminderActivity.this, "查询权限失败 error" + jalnoVelError.getErrorMessage());
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are found by resource name through ResourceUtil rather than
        // through generated R fields.
        setContentView(ResourceUtil.getLayoutId(CalendarReminderActivity.this, "activity_calendar_reminder"));
        etTitleCalendar = (EditText) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "etTitleCalendar"));
        etDescCalendar = (EditText) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "etDescCalendar"));
        etStartCalendar = (EditText) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "etStartCalendar"));
        etEndCalendar = (EditText) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "etEndCalendar"));
        etAheadCalendar = (EditText) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "etAheadCalendar"));
        btnPermissionCalendar = (Button) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "btnPermissionCalendar"));
        btnAddCalendar = (Button) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "btnAddCalendar"));
        btnPermissionAndCalendar = (Button) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "btnPermissionAndCalendar"));
        btnCheckPermission = (Button) findViewById(ResourceUtil.getId(CalendarReminderActivity.this, "btnCheckPermission"));
        gameSdkProxy = JalnoVelMiscExt.getInstance();
        // Listeners are attached last, after every view and the API instance are in place.
        initCalendar();
    }
}
