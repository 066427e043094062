package com.hp.it.sbs.core.shared.logging;

/**
 * This class represents the base template class for an activity.  We use this as 
 * the basis for a unit of work for our batch logging mechanism.
 */
public abstract class AbstractActivity {

    /**
     * Variable to store the length of the activity
     */
    protected Long timeElapsed;
    /**
     * Variable to store when the activity has started
     */
    protected Long timeStarted;
    /**
     * Variable to store when the activity has ended
     */
    protected Long timeFinished;

    public abstract void setTimeElapsed(Long timeElapsed);

    public abstract void setTimeStarted(Long timeStarted);

    public abstract void setTimeFinished(Long timeFinished);

    public abstract Long getTimeElapsed();

    public abstract String getLogEntry();

    /**
     * ActivityList uses this ID as its map key, so an activity with an equal ID replaces the one
     * already stored.
     */
    public abstract Object getActivityID();
}
