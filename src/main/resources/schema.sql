-- Tables and reference rows; applied at every start, so each statement may run again.

-- HL7 message log

-- contractors and regions

-- contractor message log

-- eMIS message log

