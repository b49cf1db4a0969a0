// Stand-in for the SMSSDK verification SDK (not served here): receiver of the results of code requests and submissions.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
