package com.lanvebex.catia.elelog.model.itf;

public interface IEleLogNetInstance {
	// No navigation method for this interface
}
