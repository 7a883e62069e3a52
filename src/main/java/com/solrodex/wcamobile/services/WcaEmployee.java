package com.solrodex.wcamobile.services;

/**
 * The area-manager sync scheduled by Common.startAmSyncService: refreshes the employees
 * (with foremen and area managers) and the equipment, then broadcasts
 * WcaSyncEmployee.NOTIFICATION. It is WcaSyncEmployee under the name the alarm uses.
 */
public class WcaEmployee extends WcaSyncEmployee {
}
