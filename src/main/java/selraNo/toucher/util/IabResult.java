package selraNo.toucher.util;

/**
 * The outcome of a billing operation: the billing service's response code (0 is success) and a
 * message that names it.
 */
public class IabResult {
    private static final String[] RESPONSE_NAMES = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
            "Item not owned"};

    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        String name = (response >= 0 && response < RESPONSE_NAMES.length) ? RESPONSE_NAMES[response] : "Unknown";
        mMessage = message + " (response: " + response + ":" + name + ")";
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
