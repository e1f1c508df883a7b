/*
 * Koin factory function that constructs an AddAttendanceRecordModel from a scope and a parameter
 * holder.
 */
package com.garroto

internal object AddAttendanceRecordModelDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, com.garroto.ui.timesheets.attendanceoptions.AddAttendanceRecordModel> {
  /**
   * Resolves TimeSheetsClockService from the given scope; construction fails if nothing in Koin
   * provides it.
   */
  override fun invoke(viewModel: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder):com.garroto.ui.timesheets.attendanceoptions.AddAttendanceRecordModel = com.garroto.ui.timesheets.attendanceoptions.AddAttendanceRecordModel(viewModel.get<com.garroto.ui.timesheets.TimeSheetsClockService>())
}
