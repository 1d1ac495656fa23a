/*
 * Names the three kinds of push message: news, favorite, participant.
 */
package de.cyverix.app.push;

public enum MessageTypeEnum {
    news, favorite, participant;
}
