package com.lanvebex.catia.elelog.model.services;

/**
*
* Business class for navigation services.
* 
*/
public class EleLogNavigationServices
{
}
