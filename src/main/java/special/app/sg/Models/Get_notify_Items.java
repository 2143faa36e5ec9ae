/*
 * Stores one notification's six strings as given, without parsing the time or the type. Because
 * notify_Type and redirect_ID are plain strings, a type check must compare text such as "0", not a
 * number, and a redirect id means nothing without its type.
 */
package special.app.sg.Models;

/**
 * One notification: its type ("0" message, "1" ticket, "2" offer) decides the screen that the redirect id opens.
 */
public class Get_notify_Items {

    private String notify_id;
    private String title;
    private String content;
    /**
     * Kept exactly as the server sent it; no date parsing happens here.
     */
    private String time_notify;
    private String notify_Type;
    private String redirect_ID;

    public Get_notify_Items(String notify_id, String title, String content, String time_notify, String notify_Type, String redirect_ID) {
        this.notify_id = notify_id;
        this.title = title;
        this.content = content;
        this.time_notify = time_notify;
        this.notify_Type = notify_Type;
        this.redirect_ID = redirect_ID;
    }

    public String getNotify_id() {
        return notify_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime_notify() {
        return time_notify;
    }

    public String getNotify_Type() {
        return notify_Type;
    }

    public String getRedirect_ID() {
        return redirect_ID;
    }
}
