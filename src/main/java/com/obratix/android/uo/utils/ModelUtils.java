package com.obratix.android.uo.utils;

import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.util.ArrayList;
import java.util.List;

/** Turns the SDK's models into the shell's. */
public class ModelUtils {

    /** The SDK already answers the shell's order model; the list is copied for the shell. */
    public static List<HistoryOrderModel> parseHistoryModels(List<HistoryOrderModel> orders) {
        return orders == null ? new ArrayList<HistoryOrderModel>() : new ArrayList<>(orders);
    }
}
