// Stand-in for the platform's IRequestEditIntent: an intent edge to add between two versions.
package com.lanvebex.enovia.versioning.interfaces;

public interface IRequestEditIntent {
}
