package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Forwards a click on the text span to the host node as an accessibility action.
 */
public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final AccessibilityHost host;
    public final int action;

    public AccessibilityClickableSpan(int spanId, AccessibilityHost accessibilityHost, int action) {
        this.spanId = spanId;
        this.host = accessibilityHost;
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        Bundle args = new Bundle();
        // The span id travels in the arguments, so the action handler can tell which span was
        // clicked.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        host.node.performAction(action, args);
    }
}
