// Stand-in for the notification library's option screen (not served): as the notice screen.
package com.github.mylibrary.Notification.UI;

public class Dailoge_Option extends DailogeNotice {
}
