package events;

/**
 * Posted when the room's controls are no longer open to the guest (NO_ACCESS): the smart-room pages close.
 */
public class CloseSmartDevicesEvent {
}
