package com.hp.it.sbs.core.shared.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the batch log file and all activities captured in it
 */
public class ActivityList {

    /**
     * Keyed by activity ID, so at most one activity per ID is kept, and HashMap gives no ordering.
     */
    private Map<Object, AbstractActivity> activities = new HashMap<Object, AbstractActivity>();

    /**
     * This method will add all the activities listed in the batch log file
     */
    public final void addActivities(ActivityList newActivities) {
        // A null argument is ignored rather than raising an error.
        if (newActivities == null || newActivities.getActivities() == null) {
            return;
        }
        for (AbstractActivity newActivity : newActivities.getActivities()) {
            addActivity(newActivity);
        }
    }

    /**
     * This method will add all the activities listed in the batch log file
     */
    public final void addActivities(List<AbstractActivity> myNewActivities) {
        if (myNewActivities == null) {
            return;
        }
        for (AbstractActivity newActivity : myNewActivities) {
            addActivity(newActivity);
        }
    }

    /**
     * Method to return the list of all activities
     */
    public final List<AbstractActivity> getActivities() {
        // A fresh list is built on each call, so callers can change it without touching this map;
        // its order is unspecified.
        return new ArrayList<AbstractActivity>(activities.values());
    }

    /**
     * Method to remove an individual activity
     */
    public final void removeActivity(Object activityID) {
        activities.remove(activityID);
    }

    /**
     * Method to return an individual activity
     */
    public final AbstractActivity getActivity(Object activityID) {
        return activities.get(activityID);
    }

    /**
     * Method to add an individual activity
     */
    public final void addActivity(AbstractActivity newActivity) {
        // An activity whose ID is already present replaces the old one; a null activity throws
        // NullPointerException.
        activities.put(newActivity.getActivityID(), newActivity);
    }

    /**
     * Method to add an individual activity, first removing any activity with the same ID
     */
    public final void addExclusiveActivity(AbstractActivity newActivity) {
        this.removeActivity(newActivity.getActivityID());
        activities.put(newActivity.getActivityID(), newActivity);
    }
}
