package com.bc.plugins.Codabar.ui;

public class ShowStartStopBean implements Cloneable {

    private boolean showStartStop = false;

    private String startCharacter = "A";

    private String stopCharacter = "B";

    /**
     * @return Returns the startCharacter.
     */
    public String getStartCharacter() {
        return startCharacter;
    }

    /**
     * @param startCharacter
     *            The startCharacter to set.
     */
    public void setStartCharacter(String startCharacter) {
        this.startCharacter = startCharacter;
    }

    /**
     * @return Returns the stopCharacter.
     */
    public String getStopCharacter() {
        return stopCharacter;
    }

    /**
     * @param stopCharacter
     *            The stopCharacter to set.
     */
    public void setStopCharacter(String stopCharacter) {
        this.stopCharacter = stopCharacter;
    }

    /**
     * @return Returns the showStartStop.
     */
    public boolean isShowStartStop() {
        return showStartStop;
    }

    /**
     * @param showStartStop
     *            The showStartStop to set.
     */
    public void setShowStartStop(boolean showStartStop) {
        this.showStartStop = showStartStop;
    }

    public Object clone() throws CloneNotSupportedException {
        return (super.clone());
    }

}
