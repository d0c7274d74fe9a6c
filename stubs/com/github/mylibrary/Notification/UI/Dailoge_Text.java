// Stand-in for the notification library's text screen (not served): as the notice screen.
package com.github.mylibrary.Notification.UI;

public class Dailoge_Text extends DailogeNotice {
}
