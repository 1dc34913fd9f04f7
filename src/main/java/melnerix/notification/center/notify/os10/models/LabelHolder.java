/*
 * Wraps a single label string that can be read and replaced after construction.
 */
package melnerix.notification.center.notify.os10.models;

public class LabelHolder{
    private String label;

    public LabelHolder(String label){
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
